// Stand-in for AlertView's item click listener (the AlertView library is not served); one method.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}

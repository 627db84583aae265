// Stand-in for AlertView's item click listener (the AlertView library is not served); one method.
package alert;

public interface ItemClickListener {
    void onItemClick(Object o, int position);
}

/*
 * Declares an empty interface with no methods or constants.
 */
package app.cookie;

public interface TbsMarker {
}

/*
 * Names three consent kinds; their ordinals follow the declaration order.
 */
package measurement;

/** The kinds of storage consent the app can grant or deny. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA
}

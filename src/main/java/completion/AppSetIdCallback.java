/*
 * Success carries the AppSetIdInfo; failure carries the Exception that prevented it.
 */
package completion;

import ids.AppSetIdInfo;

/** Receives the app set id, or why it could not be had. */
public interface AppSetIdCallback {

    void onSuccess(AppSetIdInfo info);

    void onFailure(Exception e);
}

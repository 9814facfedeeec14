/*
 * Singleton front for push settings and notifications. Enable flags and the registration id are
 * read and written through CoreWrapper. Show and cancel requests go straight to c.a, and touch
 * events go to whichever listener was last set. Each setter compares against the stored value and
 * writes only on a change. initialize() only sets the public initialized flag and logs.
 */
package abx.push;

import android.content.Context;

import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.push.notification.c;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.configuration.CoreWrapper;

public class PushController {

  /**
   * The holder class loads on the first call, so the one instance is created lazily, and JVM class
   * initialization runs that creation once even across threads.
   */
  public static PushController getInstance() {
    return PushController.InstanceHolder.INSTANCE;
  }

  public boolean initialized = false;
  private AdBrixRm.onTouchLocalPushListener localPushListener;
  public AdBrixRm.onTouchRemotePushListener remotePushListener;

  private PushController() {}

  private static class InstanceHolder {

    private static final PushController INSTANCE = new PushController();
  }

  public void initialize() {
    markInitialized();
  }

  private void markInitialized() {
    initialized = true;
    AbxLog.d("PushController : pushEnable & osPushEnable are initialized!", true);
  }

  /**
   * Reads the stored flag first so that an unchanged value causes no update call; setOsPushEnable
   * follows the same pattern.
   */
  public void setPushEnable(boolean enable) {
    boolean current = CoreWrapper.getPushEnable();
    if (current == enable) {
      return;
    }

    CoreWrapper.updatePushEnable(enable);
  }

  public void setOsPushEnable(boolean enable) {
    boolean current = CoreWrapper.getOsPushEnable();
    if (current == enable) {
      return;
    }

    CoreWrapper.updateOsPushEnable(enable);
  }

  public void setRegistrationId(String value) {
    String current = CoreWrapper.getRegistrationID();
    // The reference test covers both values being null or the same object; otherwise equals
    // decides, so null over a stored id, or a different string, reaches setRegistrationID.
    if (current == value || (current != null && current.equals(value))) {
      return;
    }

    CoreWrapper.setRegistrationID(value);
  }

  public void showBigTextPush(
    Context cxt,
    AdBrixRm.BigTextPushProperties pushOption,
    boolean highPriority
  ) {
    c.a(cxt, pushOption, highPriority);
  }

  public void showBigPicturePush(
    Context cxt,
    AdBrixRm.BigPicturePushProperties pushOption,
    boolean highPriority
  ) {
    c.a(cxt, pushOption, highPriority);
  }

  public void cancelNotification(Context cxt, int notificationId) {
    c.a(cxt, notificationId);
  }

  public void setRemotePushListener(AdBrixRm.onTouchRemotePushListener listener) {
    this.remotePushListener = listener;
  }

  public void setLocalPushListener(AdBrixRm.onTouchLocalPushListener listener) {
    this.localPushListener = listener;
  }

  /**
   * Does nothing until a listener is set; passing null to the setter clears it again.
   */
  public void onLocalPushTouched(String pushId) {
    if (this.localPushListener != null) {
      this.localPushListener.onTouchLocalPush(pushId);
    }
  }

  public void onRemotePushTouched(String pushId) {
    if (this.remotePushListener != null) {
      this.remotePushListener.onTouchRemotePush(pushId);
    }
  }

  public boolean isDuplicatedNotification(int id) {
    return CoreWrapper.checkDuplicatedNotification(id);
  }

  public boolean isPushEnable() {
    return CoreWrapper.getPushEnable();
  }

  public boolean isOsPushEnable() {
    return CoreWrapper.getOsPushEnable();
  }
}

// Stand-in for the warning enum of the native CUDO player engine (cudo.warning_msg, not served).
package cudo;

public enum warning_msg {
    WRN_OMNIVIEW_SUB_ERROR
}

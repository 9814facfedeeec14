/*
 * Data-binding property ids, mapped back to names by DataBinderMapperImpl.
 */
package kr.co.solrolio.player.ui.baseballplay;

public class BR {
    public static final int _all = 0;
    public static final int presenter = 1;
}

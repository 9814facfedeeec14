/*
 * Integer ids for data-binding variables, mirrored by DataBinderMapperImpl's name lookup.
 */
package com.fensatra.baseballhdtv;

/**
 * DataBinding용 클래스
 */
public class BR {
  public static final int _all = 0;
  public static final int presenter = 1;
}

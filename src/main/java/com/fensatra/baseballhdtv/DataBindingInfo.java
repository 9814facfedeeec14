/*
 * Declares an empty public class with no fields or methods.
 */
package com.fensatra.baseballhdtv;

public class DataBindingInfo {
}

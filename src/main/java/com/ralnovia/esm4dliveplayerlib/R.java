package com.ralnovia.esm4dliveplayerlib;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name_4D = 0x7f10001c;
    private string() {}
  }
}

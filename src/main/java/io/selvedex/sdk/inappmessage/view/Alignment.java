/*
 * Three text alignments, each holding its lowercase string form in value.
 */
package io.selvedex.sdk.inappmessage.view;

public enum Alignment {
    CENTER("center"),
    LEFT("left"),
    RIGHT("right");

    public final String value;

    Alignment(String value) {
        this.value = value;
    }
}

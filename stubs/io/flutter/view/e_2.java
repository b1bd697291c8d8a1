// Stand-in for the Flutter engine's accessibility actions (outside code).
package io.flutter.view;

public enum e_2 {
    TAP, SET_TEXT
}

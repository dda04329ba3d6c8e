package com.lorrafen.wrappers;

/**
 * State of the launch parameters that EasyUtils reads; none are set.
 */
final class LaunchParameters {
  static int state;

  private LaunchParameters() {
  }
}

// Stand-in for an InMobi SDK internal (shrunk name D5) whose static steps merged runnables of the
// project call: (a) with a string or an int, (b) with a flag and a string. No InMobi SDK is here, so
// each step ends there.
package com.inmobi.media;

public class D5 {
    public static void a(D5 d5, String value) {
    }

    public static void a(D5 d5, int value) {
    }

    public static void b(D5 d5, boolean flag, String value) {
    }

    public static void d(D5 d5, String name, String value) {
    }

    public static void a(D5 d5, String target, String value) {
    }

    public static void a(D5 d5) {
    }

    public static void b(D5 d5, String name, String value) {
    }

    public static void b(D5 d5, String value) {
    }

    public static void c(D5 d5, String name, String value) {
    }
}

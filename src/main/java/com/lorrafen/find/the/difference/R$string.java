/*
 * An empty final class that declares no fields or methods.
 */
package com.lorrafen.find.the.difference;

public final class R$string {
}

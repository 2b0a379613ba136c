/*
 * Stand-in for an obfuscated dialog library's listener type, which no registry serves. It declares
 * nothing: the dialog only holds it.
 */
package uk.a.a.a;

public interface k {
}

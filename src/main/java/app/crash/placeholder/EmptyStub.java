/*
 * Empty class with no fields or methods.
 */
package app.crash.placeholder;

public class EmptyStub {
}

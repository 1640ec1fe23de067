/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.obsavex.lite.app.data.models;

public class Bandwidth {
}

/*
 * Declares no members or behaviour.
 */
package com.valravia.util;

public class Constance {
}

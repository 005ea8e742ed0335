package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * Marks a post of the class circle.
 */
public interface IClassCircle {
}

/*
 * An empty class with no fields or methods; only its type exists.
 */
package com.example.yzj123.yzjproject.Vo;

public class Goods {
}

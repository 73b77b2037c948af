/*
 * Plain id and name pair, filled from JSON keys id and name.
 */
package com.mivoza.app.vo;

public class LocationVO {

    public int id;
    public String name;
}

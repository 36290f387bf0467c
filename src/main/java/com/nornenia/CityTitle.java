/*
 * A City row used as a letter header in the full city list.
 */
package com.nornenia;

public class CityTitle extends City {

    public String title;

}

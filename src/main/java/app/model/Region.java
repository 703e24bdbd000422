/*
 * Holds a region's name and its list of cities, both set once in the constructor and returned as
 * given.
 */
package app.model;

import java.util.List;

public class Region {

    private String name;
    private List<City> cities;


    public Region(String name, List<City> cities) {
        this.name = name;
        this.cities = cities;
    }

    public List<City> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }
}

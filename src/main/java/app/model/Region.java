package app.model;

import java.util.List;

/**
 * A named group of cities. The list is kept as passed in.
 */
public class Region {

    private String name;
    private List<City2> cities;


    public Region(String name, List<City2> cities) {
        this.name = name;
        this.cities = cities;
    }

    public List<City2> getCities() {
        return cities;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one vehicle's data: the route, direction letter, course, position and low-floor flag. The
 * constructor parses the course from text. updateLocation later replaces the letter, course and
 * position, and the getters feed VehicleMarker and MapIcons. Identity rests on the id alone, so
 * markers can be matched across polls by id.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Модель данных транспорта на маршруте: его положение, направление и курс.
 * Markers are equal when their ids are equal.
 */
public class BaseMarker {
    /**
     * Used by equals and hashCode, so it must not be null.
     */
    private String id;

    private Route route;

    /**
     * Буква направления маршрута.
     */
    private String directionLetter;

    /**
     * Курс в градусах.
     */
    private int course;

    private LatLng position;

    /**
     * Низкопольный транспорт.
     */
    private boolean lowFloor;

    public BaseMarker(String id, Route route, String directionLetter, String course, LatLng position, boolean lowFloor) {
        this.id = id;
        this.route = route;
        this.directionLetter = directionLetter;
        // The text is parsed as a double and then truncated toward zero: "87.6" gives 87 and
        // "-12.9" gives -12. Null or non-numeric text throws from Double.parseDouble.
        this.course = (int) Double.parseDouble(course);
        this.position = position;
        this.lowFloor = lowFloor;
    }

    public String getId() {
        return id;
    }

    public Route getRoute() {
        return route;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * The label is the direction letter. RouteListTask filters trips by comparing it with the
     * chosen letter.
     */
    public String getLabel() {
        return directionLetter;
    }

    public int getAngle() {
        return course;
    }

    public boolean isLowFloor() {
        return lowFloor;
    }

    /**
     * Uses Route.toString for the route part. Route "007" with letter "A" and a low floor gives "7
     * A" and then "low floor" on a new line.
     */
    public String getDescription() {
        return route + " " + directionLetter + (lowFloor ? "\nlow floor" : "");
    }

    /**
     * Unlike the constructor, this takes the course already as an int. The route, id and low-floor
     * flag are left unchanged.
     */
    public void updateLocation(String directionLetter, int course, LatLng position) {
        this.directionLetter = directionLetter;
        this.course = course;
        this.position = position;
    }

    /**
     * The data has nothing to redraw; VehicleMarker redraws its map icon.
     */
    public void refresh() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseMarker && id.equals(((BaseMarker) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

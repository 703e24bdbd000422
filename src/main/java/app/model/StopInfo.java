/*
 * Holds four strings for one arrival entry. The getters expose them under other labels:
 * getRouteName returns code, getTime returns direction and getTransportType returns name.
 */
package app.model;

/**
 * Модель данных для остановок, с информацией о прилетающем транспорте.
 */
public class StopInfo {

    private String code;

    private String name;

    private String direction;

    private String destination;

    public StopInfo(String code, String name, String direction, String destination) {
        this.code = code;
        this.name = name;
        this.direction = direction;
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    public String getRouteName() {
        return code;
    }

    public String getTime() {
        return direction;
    }

    public String getTransportType() {
        return name;
    }

    /**
     * Returns code with every leading zero stripped, so "007" gives "7".
     */
    @Override
    public String toString() {

        String text = code;

        while(text.startsWith("0"))
        {
            text = text.substring(1);
        }

        return text;

    }
}

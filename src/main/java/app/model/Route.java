/*
 * A route as shown to the user: name, type, formatted code, cost, colour resource and variants.
 * Variants are filled in later by RouteApi.fetchRouteInfo through setVariants, and cost and colour
 * are filled the same way. The class is Parcelable so a route can travel in fragment arguments,
 * including its variants and their stops. Equality uses name and type; display strips leading
 * zeros from the name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welnevo.go2bus.R;

import app.logging.Logger;

import java.util.ArrayList;

/**
 * Модель данных маршрута.
 */
public class Route implements Parcelable {
    /**
     * Номер маршрута.
     */
    private String name;

    /**
     * Тип маршрута (автобус, метро, поезд, ...).
     */
    private String type;

    /**
     * Номер маршрута форматированный.
     */
    private String code;

    /**
     * Стоимость проезда.
     */
    private String cost;

    /**
     * Цвет маршрута.
     */
    private int color = R.color.color_deep_orange_500;

    /**
     * Варианты маршрута.
     */
    private ArrayList<RouteDetails> variants;

    /**
     * code, cost and variants stay null, and the colour keeps its default until set.
     */
    public Route(String name, String type) {
        // name and type must not be null, because equals, hashCode and toString dereference them.
        this.name = name;
        this.type = type;
    }

    public Route(String name, String type, String code) {
        this.name = name;
        this.type = type;
        this.code = code;
    }

    protected Route(Parcel in) {
        // Read order must match writeToParcel, with the colour read last after the variants list.
        name = in.readString();
        type = in.readString();
        code = in.readString();
        cost = in.readString();
        // A null list written by writeTypedList comes back as null here, so a route saved before
        // its variants loaded still has none.
        variants = in.createTypedArrayList(RouteDetails.CREATOR);
        color = in.readInt();
    }

    /**
     * The creator is used by getParcelable("route") in RouteInfoFragment and when a route is read
     * as part of another object.
     */
    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    /**
     * Назначить цветов маршруту.
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Назначить стоимость проезда.
     */
    public void setCost(String cost) {
        this.cost = cost;
    }

    /**
     * Назначить вариант маршруту.
     */
    public void setVariants(ArrayList<RouteDetails> variants) {
        this.variants = variants;
    }

    /**
     * Узнать цвет маршрута.
     */
    public int getColor() {
        // Returns a colour resource id; MapIcons resolves it with ContextCompat.getColor.
        return color;
    }

    /**
     * Drops everything from the first dot. "12.50" gives "12", "30" stays "30", and a missing cost
     * gives "".
     */
    public String getCost() {
        if (cost == null)
            return "";

        try {
            // Besides "12.50" giving "12", ".50" gives "", and a cost of "." splits to an empty
            // array, so the index fails and the catch returns "".
            return cost.split("\\.")[0];
        } catch (Exception exception) {
            Logger.d("GetCost error: " + exception);
            return "";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Routes are equal when both name and type match. hashCode uses the name alone, which stays
     * consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Route))
            return false;
        else {
            Route route = (Route) o;
            // A null name or type on this route throws here.
            return this.name.equals(route.getName()) && this.type.equals(route.getType());
        }
    }

    public ArrayList<RouteDetails> getVariants() {
        return variants;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Routes that are equal share a name, so they always get the same hash.
        return name.hashCode();
    }

    @Override
    public String toString() {
        // Strips leading zeros for display: "007" shows as "7", and "000" shows as an empty
        // string.
        return name.replaceAll("^[0]+", "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match Route(Parcel).
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(code);
        dest.writeString(cost);
        dest.writeTypedList(variants);
        dest.writeInt(color);
    }
}

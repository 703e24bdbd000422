/*
 * Hands out Android color resource ids from a fixed list of eleven, in order, and starts again
 * from the first after the last.
 */
package app.map;

import com.welnevo.go2bus.R;

import java.util.LinkedList;

public class ColorCycler {
    private LinkedList<Integer> colors;
    private int index = 0;

    public ColorCycler(){
        colors = new LinkedList<>();
        colors.add(R.color.color_light_blue_500);
        colors.add(R.color.color_deep_purple_500);
        colors.add(R.color.color_amber_500);
        colors.add(R.color.color_teal_500);
        colors.add(R.color.color_indigo_500);
        colors.add(R.color.color_deep_orange_500);
        colors.add(R.color.color_green_500);
        colors.add(R.color.color_blue_500);
        colors.add(R.color.color_red_500);
        colors.add(R.color.color_lime_500);
        colors.add(R.color.color_pink_500);
    }

    public int nextColor(){
        // The wrap happens before the read, so index stays within 0..10. The twelfth call resets
        // index to 0 and returns the first color again.
        if(index>=colors.size())index=0;
        return colors.get(index++);
    }

}

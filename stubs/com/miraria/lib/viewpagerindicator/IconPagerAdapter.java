// Stand-in for ViewPagerIndicator's IconPagerAdapter (the library is not served here).
package com.miraria.lib.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}

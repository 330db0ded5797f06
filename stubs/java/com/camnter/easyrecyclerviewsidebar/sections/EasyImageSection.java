// Stand-in for EasyRecyclerViewSidebar's image section (com.camnter.easyrecyclerviewsidebar, not served). The app
// creates none; it only tells them apart from letter sections.
package com.camnter.easyrecyclerviewsidebar.sections;

public class EasyImageSection extends EasySection {

    public EasyImageSection(String letter) {
        super(letter);
    }
}

// Stand-in for EasyRecyclerViewSidebar's section (com.camnter.easyrecyclerviewsidebar, not served): one letter.
package com.camnter.easyrecyclerviewsidebar.sections;

public class EasySection {
    public String letter;

    public EasySection(String letter) {
        this.letter = letter;
    }
}

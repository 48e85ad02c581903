package com.lorlenor.classic.lessons.learn.teacher.instruments;

import java.util.ArrayList;

/**
 * A row of the instrument picker: a name, an icon and its instruments.
 */
public class InstrumentCategory {
    private String name;
    private int icon;
    private ArrayList<Instrument> instruments;

    public InstrumentCategory(String name, int icon, ArrayList<Instrument> instruments) {
        this.name = name;
        this.icon = icon;
        this.instruments = instruments;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public ArrayList<Instrument> getInstruments() {
        return instruments;
    }
}

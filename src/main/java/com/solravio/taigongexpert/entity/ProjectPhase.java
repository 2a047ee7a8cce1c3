/*
 * Pairs a phase label with a checked flag. Both are set through the only constructor and can be
 * changed later through setters; there is no no-argument constructor.
 */
package com.solravio.taigongexpert.entity;

public class ProjectPhase {
    private String phase;
    private boolean checked;

    public ProjectPhase(String phase, boolean checked) {
        this.phase = phase;
        this.checked = checked;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

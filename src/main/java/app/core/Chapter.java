/*
 * Plain holder for one chapter row, filled through setters; index rows leave text null and
 * single-chapter loads leave id at 0.
 */
package app.core;

public class Chapter {
    int id;
    String text;
    String title;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

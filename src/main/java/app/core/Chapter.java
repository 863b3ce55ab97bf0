package app.core;

/**
 * Holds one puran row. getAllChapters fills only id and title, and getChapter fills only title and
 * text.
 */
public class Chapter {
    int id;
    String text;
    String title;

    public int getId() {
        return this.id;
    }

    public void setId(int i) {
        this.id = i;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String str) {
        this.text = str;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }
}

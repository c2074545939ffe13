/*
 * Record of one finished entry: id, rank, name, date, points, duration text, total and found word
 * counts, and a note, all set once by the constructor.
 */
package app.model;

public class DetailRecord{

    long id;
    int rank;
    int foundWord;
    int totalWord;
    int point;
    String name;
    long date;
    /**
     * duration is the only public field and holds text rather than a number.
     */
    public String duration;
    private String note;

    /**
     * Parameter order differs from field order: totalWord comes before foundWord and note comes
     * last, so positional callers must follow it.
     */
    public DetailRecord(long id, int rank, String name, long date, int point, String duration, int totalWord, int foundWord, String note) {
        this.id = id;
        this.rank = rank;
        this.totalWord = totalWord;
        this.point = point;
        this.name = name;
        this.date = date;
        this.duration = duration;
        this.foundWord = foundWord;
        this.note = note;
    }

    public long getDate() {
        return date;
    }

    public int getFoundWord() {
        return foundWord;
    }

    public long getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public String getNote() {
        return note;
    }

    public int getTotalWord() {
        return totalWord;
    }


    @Override
    public String toString() {
        // Prints date, name, point, id, duration and both word counts, but leaves out rank and
        // note.
        return "DetailList{" +
                "Date=" + date +
                ", name='" + name + '\'' +
                ", point=" + point +
                ", id=" + id +
                ", duration='" + duration + '\'' +
                ", totalWord=" + totalWord +
                ", foundWord=" + foundWord +
                '}';
    }
}

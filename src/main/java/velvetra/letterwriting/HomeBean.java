/*
 * Carries one letter: its database id, its favourite flag, and up to four text blocks, each paired
 * with a picture name, that the reading screen shows as one page.
 */
package velvetra.letterwriting;

/**
 * A letter row: its id, whether it is a favourite, four blocks of text and four picture names.
 */
public class HomeBean {
    /**
     * A bean left at the default id of 0 is shown by DetailPagerAdapter as a banner slot instead
     * of a letter, as DescActivityTest checks.
     */
    private int id;
    /**
     * Mirrors the stored favourite column; DescActivity flips it and writes it back in one step.
     */
    private boolean fav;
    private String content1, content2, content3, content4;
    /**
     * On the reading page an empty name leaves its picture hidden, while a name with no matching
     * drawable shows a placeholder.
     */
    private String pic1, pic2, pic3, pic4;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }

    public String getContent4() {
        return content4;
    }

    public void setContent4(String content4) {
        this.content4 = content4;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public void setPic4(String pic4) {
        this.pic4 = pic4;
    }
}

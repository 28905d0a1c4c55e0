/*
 * Holds one row of the translator table as plain strings. HistoryActivity.queryHistory fills it,
 * and it is read back when the row is drawn or passed to TranslateActivity.
 */
package smart.all.language.translator.free.voice.translation.speech.text.translate.apps2020.AppContent;

public class HistoryItem {
    /**
     * All six fields are strings, even the id and the flag. The id is parsed to an int only for
     * deletion, and favourite is "1" for a favourite.
     */
    public String favorite, recordId, sourceText, sourceTag, targetTag, translatedText;

    public HistoryItem() {
    }

    public String getFavorite() {
        return this.favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getSourceText() {
        return this.sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public String getTranslatedText() {
        return this.translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getTargetTag() {
        return this.targetTag;
    }

    public void setTargetTag(String targetTag) {
        this.targetTag = targetTag;
    }
}

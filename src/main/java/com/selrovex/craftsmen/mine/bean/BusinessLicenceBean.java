/*
 * Reduces the licence OCR JSON to one value, the unified social credit code, reached through
 * getWords_result().get社会信用代码().getWords(). Each level stays null when it was never set, so that
 * chain throws NullPointerException on a result lacking it.
 */
package com.selrovex.craftsmen.mine.bean;

/**
 * 百度OCR营业执照识别结果（OcrResponseResult.getJsonRes()）
 */
public class BusinessLicenceBean {
    private WordsResultBean words_result;//识别结果

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public void setWords_result(WordsResultBean words_result) {
        this.words_result = words_result;
    }

    public static class WordsResultBean {
        private WordsBean 社会信用代码;//统一社会信用代码

        public WordsBean get社会信用代码() {
            return 社会信用代码;
        }

        public void set社会信用代码(WordsBean 社会信用代码) {
            this.社会信用代码 = 社会信用代码;
        }
    }

    public static class WordsBean {
        private String words;//识别出的文字

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}

/*
 * Serializable container for two lists of Term, quota and term. Each Term holds name, code and
 * label strings plus a selected flag, and reports its label through Labeled.getLabel.
 */
package com.brinotro.walian.base;

import java.io.Serializable;
import java.util.List;

public class SearchTerms implements Serializable {
    public List<Term> quota;
    public List<Term> term;

    public static class Term implements Labeled{
        public String name;
        public String code;
        public String label;
        public boolean selected;

        /**
         * selected is left false by both constructors.
         */
        public Term(String name, String code, String label) {
            this.name = name;
            this.code = code;
            this.label = label;
        }

        public Term() {
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

}

/*
 * Holds a ranking list whose items keep the chain, mining, control and invest index values as
 * strings beside zhName and enName. The list starts empty.
 */
package com.zalleza.datamanager.model;

import java.util.ArrayList;
import java.util.List;

public class DiggingChainRank {

    public List<RankItem> result= new ArrayList<>();

    public static class RankItem {
        public String chainIndex;
        public String zhName;
        public String miningIndex;
        public String enName;
        public String controlIndex;
        public String investIndex;
    }
}

/*
 * Checks that CharacterParser's single instance writes Chinese characters as toneless pinyin with
 * no spaces, writes ü as v (吕 gives "lv"), and passes letters and digits through unchanged.
 */
package me.priviza.youyouyun.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CharacterParserTest {

    @Test
    public void spellsChineseInPinyinAndKeepsOtherCharacters() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("lvli", parser.getSelling("吕丽"));
        assertEquals("Tom", parser.getSelling("Tom"));
        assertEquals("1haoke", parser.getSelling("1号客"));
    }
}

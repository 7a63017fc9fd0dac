/*
 * Reads XML files from the app's assets. getXmlStringFromAssets opens the asset through
 * getXmlStreamFromAssets and reads it whole into a String, and getXmlParser wraps any stream in an
 * Android pull parser that decodes UTF-8. Errors are printed, not thrown, so callers see a null
 * result or a parser with no input.
 */
package me.priviza.youyouyun.util;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @desc XML工具类
 * <p>
 * 获取Assets XML文件,转成字符串或数据流</p>
 * <p>
 * 获取XmlPullParser工具</p>
 */
public class XmlUtils {

  /**
   * 获取Assets Xml文件的方法
   *
   * @param context 上下文
   * @param fileName Xml的文件名
   * @return String 类型的Xml
   */
  public static String getXmlStringFromAssets(Context context, String fileName) {
    String xmlString = null;
    InputStream is;
    try {
      is = getXmlStreamFromAssets(context, fileName);
      // A null stream means the asset could not be opened.
      if (is == null) {
        return null;
      }
      // The buffer is sized from available() and filled by a single read call; the bytes are
      // decoded with the platform default charset.
      int lenght = is.available();
      byte[] buffer = new byte[lenght];
      is.read(buffer);
      xmlString = new String(buffer);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return xmlString;
  }

  /**
   * Returns null when opening fails; the caller gets an open stream to read and close.
   */
  public static InputStream getXmlStreamFromAssets(Context context, String fileName) {
    InputStream is = null;
    try {
      is = context.getAssets().open(fileName);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return is;
  }

  public static XmlPullParser getXmlParser(InputStream is) {
    XmlPullParser parser = Xml.newPullParser();
    try {
      // If setInput fails, the parser is still returned but has no input.
      parser.setInput(is, "utf-8");
    } catch (XmlPullParserException e) {
      e.printStackTrace();
    }
    return parser;
  }
}

/*
 * Reads and writes plain-text files whose lines use the "####" separator: readAsHashMap parses
 * key####value lines into a HashMap, and writeValues writes one map value per line.
 */
package app.media.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class IoUtil
{
    private static final String TAG = "IoUtil";

    public static final String SEPARATOR = "####";

    private IoUtil()
    {

    }

    /**
     * 读取文件内容为HashMap
     */
    public static HashMap<String, String> readAsHashMap(File file) throws IOException
    {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line;

        /** 加入hashmap中 */
        HashMap<String,String> collection = new HashMap<String, String>();
        while( (line = reader.readLine()) != null )
        {
            // 加入列表中
            if( line.contains(SEPARATOR) )
            {
                // split takes a regex, but "####" has no special characters. "a####b" yields two
                // parts and is kept, while "a####b####c" yields three parts and "a####" yields one
                // (trailing empty strings are dropped), so both are skipped. When a key repeats,
                // the later line's value wins.
                String[] strArr = line.split(SEPARATOR);
                if( strArr.length == 2 )
                {
                    String key = strArr[0];
                    String value = strArr[1];
                    collection.put(key, value);
                    continue;
                }
            }
            // 格式不符的行被跳过
            String msg = "readAsHashMap() skip: " + line;
        }

        reader.close();
        return collection;
    }

    public static void writeValues(File file, Map<String, String> map) throws IOException
    {
        BufferedWriter writer = new BufferedWriter( new FileWriter(file) );
        // Only the values are written, in the map's iteration order; the keys are not written.
        Collection<String> collection = map.values();
        for( String string : collection )
        {
            writer.write( string );
            writer.newLine();
        }

        writer.flush();
        writer.close();
    }
}

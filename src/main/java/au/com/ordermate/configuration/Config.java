package au.com.ordermate.configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static access to the INI configuration file: one key=value per line, lists comma separated.
 * Lines starting with # or ; and [section] headers are ignored. The file is looked up in the
 * working directory, then the user's home directory, then on the classpath.
 */
public class Config
{
    private static final Map<String, String> VALUES = new LinkedHashMap<String, String>();
    private static volatile boolean configSetup = false;

    private Config()
    {
    }

    public static synchronized void readConfigData(String fileName) throws Exception
    {
        InputStream in = open(fileName);
        Map<String, String> read = new LinkedHashMap<String, String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#") || line.startsWith(";") || line.startsWith("[")) {
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                read.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        VALUES.clear();
        VALUES.putAll(read);
        configSetup = true;
    }

    private static InputStream open(String fileName) throws IOException
    {
        File file = new File(fileName);
        if (!file.isFile()) {
            file = new File(System.getProperty("user.home"), fileName);
        }
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        InputStream in = Config.class.getResourceAsStream(fileName.startsWith("/") ? fileName : "/" + fileName);
        if (in == null) {
            throw new FileNotFoundException("Configuration file " + fileName + " not found");
        }
        return in;
    }

    public static boolean isConfigSetup()
    {
        return configSetup;
    }

    public static synchronized String getStringValue(String key)
    {
        return VALUES.get(key);
    }

    public static String getStringValue(String key, String defaultValue)
    {
        String value = getStringValue(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /**
     * A comma separated value as a list of trimmed, non-empty entries; empty when the key is absent.
     */
    public static List<String> getStringListValue(String key)
    {
        String value = getStringValue(key);
        if (value == null) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<String>();
        for (String part : value.split(",")) {
            part = part.trim();
            if (!part.isEmpty()) {
                list.add(part);
            }
        }
        return list;
    }

    /**
     * true, yes, on and 1 (any case) are true; anything else or a missing key is false.
     */
    public static boolean getBooleanValue(String key)
    {
        String value = getStringValue(key);
        if (value == null) {
            return false;
        }
        value = value.trim().toLowerCase();
        return value.equals("true") || value.equals("yes") || value.equals("on") || value.equals("1");
    }

    public static boolean isDebuging()
    {
        return getBooleanValue("debug");
    }
}

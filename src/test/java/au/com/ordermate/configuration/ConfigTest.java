package au.com.ordermate.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class ConfigTest
{
    @Test
    public void readsValuesAndCommaSeparatedLists() throws Exception
    {
        File ini = File.createTempFile("config", ".ini");
        ini.deleteOnExit();
        Files.write(ini.toPath(), String.join("\n",
                "# comment", "[server]", "app_server = 10.0.0.5, backup ,", "debug=Yes", "db_name=shop", "empty=").getBytes(StandardCharsets.UTF_8));

        Config.readConfigData(ini.getPath());

        assertTrue(Config.isConfigSetup());
        assertEquals(List.of("10.0.0.5", "backup"), Config.getStringListValue("app_server"));
        assertTrue(Config.isDebuging());
        assertEquals("shop", Config.getStringValue("db_name"));
        assertEquals("3306", Config.getStringValue("db_port", "3306"));
        assertEquals("dflt", Config.getStringValue("empty", "dflt"));
        assertNull(Config.getStringValue("missing"));
        assertTrue(Config.getStringListValue("missing").isEmpty());
        assertFalse(Config.getBooleanValue("db_name"));
    }
}

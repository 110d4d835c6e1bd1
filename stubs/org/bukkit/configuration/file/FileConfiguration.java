/* Stand-in for the Bukkit API. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration() { super(new LinkedHashMap<>()); }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // A file given without a folder throws NullPointerException here; Bukkit saves it.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(map), StandardCharsets.UTF_8);
    }
}

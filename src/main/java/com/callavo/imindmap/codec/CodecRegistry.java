/*
 * Maps model names and XML element names to the codecs that encode and decode map cells, using
 * static maps filled once when the class loads. Each codec is stored under its own name, and every
 * alias points to that name rather than to the codec, so a lookup by alias takes two steps.
 * Unknown names fall back to a new GenericCellCodec. The class also holds the last version, file
 * name and image path as process-wide static values that other code sets and reads.
 */
package com.callavo.imindmap.codec;

import com.callavo.imindmap.model.Boundary;
import com.callavo.imindmap.model.Branch;
import com.callavo.imindmap.model.FloatingIdea;
import com.callavo.imindmap.model.FloatingText;
import com.callavo.imindmap.model.Flowchart;
import com.callavo.imindmap.model.Image;
import com.callavo.imindmap.model.MindMap;
import com.callavo.imindmap.model.Relationship;
import com.callavo.imindmap.model.property.CellProperties;

import java.util.HashMap;
import java.util.Map;

public final class CodecRegistry {

    private static Map codecsByClass;
    private static Map codecsByAlias;
    private static String lastVersion;
    private static String lastFileName;
    private static String lastImagePath;

    static {
        codecsByClass = new HashMap();
        codecsByAlias = new HashMap();
        register(new MindMapCodec(MindMap.class.getSimpleName()), "mmGraphModel");
        register(new FloatingIdeaCodec(FloatingIdea.class.getSimpleName()), new String[]{"floatingIdea", "mmFloatingIdeaCell"});
        register(new PropertiesCodec(CellProperties.class.getSimpleName()), new String[]{"properties"});
        register(new BranchCodec(Branch.class.getSimpleName()), new String[]{"branch", "mmBranchCell"});
        register(new RelationshipCodec(Relationship.class.getSimpleName()), new String[]{"arrow", "mmRelationshipCell"});
        register(new FloatingTextCodec(FloatingText.class.getSimpleName()), new String[]{"floatingText", "mmFloatingTextCell"});
        register(new ImageCodec(Image.class.getSimpleName()), new String[]{"floatingImage", "appcell", "image", "mmFloatingImageCell"});
        register(new CloudCodec(Boundary.class.getSimpleName()), new String[]{"boundary", "cloud", "mmBoundaryCell", "mmCloudCell"});
        register(new FlowchartCodec(Flowchart.class.getSimpleName()), new String[]{"flow", "mmFlowCell"});
        register(new MapMetaCodec("MapMeta"));
    }

    private CodecRegistry() {
    }

    private static void register(Codec codec) {
        register(codec, new String[0]);
    }

    private static void register(Codec codec, String alias) {
        register(codec, new String[]{
                alias
        });
    }

    /**
     * A later registration with the same name or alias replaces the earlier entry, because both
     * maps use put.
     */
    private static void register(Codec codec, String[] aliases) {
        codecsByClass.put(codec.getName(), codec);
        for (String alias : aliases) {
            codecsByAlias.put(alias, codec.getName());
        }

    }

    /**
     * Tries the name as a codec name first and then as an alias. For example, "mmCloudCell" misses
     * the first map, resolves to the Boundary simple name and returns the CloudCodec. Any other
     * name, including child names such as "mxGeometry", gets a fresh GenericCellCodec, so callers
     * must test the result's type rather than check for null.
     */
    public static Codec codecFor(String modelName) {
        Codec codec = (Codec) codecsByClass.get(modelName);
        if (codec == null && codecsByAlias.get(modelName) != null) codec = (Codec) codecsByClass.get(codecsByAlias.get(modelName));
        return codec != null ? codec : new GenericCellCodec(modelName);
    }

    public static void setLastVersion(String lastVersion) {
        CodecRegistry.lastVersion = lastVersion;
    }

    /**
     * Unlike the file name and image path getters, this one returns an empty string while nothing
     * has been set.
     */
    public static String getLastVersion() {
        return lastVersion == null ? "" : lastVersion;
    }

    public static void setLastFileName(String lastFileName) {
        CodecRegistry.lastFileName = lastFileName;
    }

    public static String getLastFileName() {
        return lastFileName;
    }

    public static void setLastImagePath(String lastImagePath) {
        CodecRegistry.lastImagePath = lastImagePath;
    }

    public static String getLastImagePath() {
        return lastImagePath;
    }
}

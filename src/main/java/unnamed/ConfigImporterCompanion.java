package unnamed;

/** Another name the code gives ConfigImporter (its shared instance, ConfigImporter.companion). */
public final class ConfigImporterCompanion extends ConfigImporter {
}

package unnamed;

/** The selectable item under its other name: ResourceItem.SourceType is Material.SourceType. */
public abstract class ResourceItem extends Material {
}

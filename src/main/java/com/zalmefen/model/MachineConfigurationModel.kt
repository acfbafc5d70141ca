/*
 * Holds one machine's configuration and derives other forms from it: a joined location string, the
 * machine-tagged media items, per-component deployment models and a metadata model. Each derived
 * form is built fresh from the current property values on every call, and a null spec map is read
 * as empty. Equality and hashing cover every constructor property, including the mutable ones, but
 * not the inherited _id.
 */
package com.zalmefen.model

data class MachineConfigurationModel(
        val name: String,
        val type: String,
        val note: String = "",
        val components: List<ComponentConfigurationModel>,
        val location: Map<String, String> = LinkedHashMap(),
        val offeringType: OfferingType,
        val containedIn: ContainedInModel,
        val technicalSpecs: Map<String, Any?>? = mapOf(),
        var environmentalSpecs: Map<String, Any?>? = mapOf(),
        var operationalSpecs: Map<String, Any?>? = mapOf(),
	    var gearboxComponentAcknowledged: Boolean = false,
	    var structureSet: Boolean = false,
        val media: ConfigurationMediaItem = ConfigurationMediaItem(""),
		val tags: List<String> = emptyList()
) : BaseModel() {

	/**
	 * SEPARATOR is the default joiner for formattedLocation, and STATE is the fixed state text
	 * written into every metadata model.
	 */
	companion object {
		private const val SEPARATOR = "|"
		private const val STATE = "machine"
	}

	/**
	 * Joins only the location values, in the map's iteration order, with the separator padded by
	 * spaces; for example, values "Plant" and "Hall 2" give "Plant | Hall 2", and an empty
	 * separatorParam falls back to "|".
	 */
	fun formattedLocation(separatorParam: String = SEPARATOR): String {
		return location.values.joinToString(separator = " ${if (separatorParam.isEmpty()) SEPARATOR else separatorParam} ") { it }
	}

	/**
	 * Keeps only the items whose tag equals the machine tag; a null media list gives an empty
	 * list.
	 */
	fun machineOverviewMediaItems(): ArrayList<MediaItem> {
		return ArrayList(media.mediaItems?.filter { mediaItem -> mediaItem.tag == MediaItem.MediaItemTag.MACHINE.tag } ?: ArrayList())
	}

    /**
     * Maps each configured component to its deployment form.
     */
    fun getDeploymentComponents(): List<ComponentDeploymentModel> {
        // Each component's own _id becomes the deployment's _id, and a null bearing count
        // becomes 0.
        return components.map { it.run {
            ComponentDeploymentModel(
                _id = _id,
                type = this.type.toDeploymentType(),
                numBearings = this.numBearings ?: 0,
                images = this.images()?.toMutableList()
            )}
        }
    }

    /**
     * Copies each spec map and the location into a new HashMap, with null specs becoming empty
     * maps, so the metadata does not share these maps with this model.
     */
    fun toMachineMetaData(): MachineMetadataModel = MachineMetadataModel(
        this._id,
        this.name,
        this.type,
        this.note,
        this.containedIn,
        HashMap(technicalSpecs ?: emptyMap<String, String>()),
        HashMap(location),
        ArrayList(),
        this.media.mediaItems,
        STATE,
        HashMap(environmentalSpecs ?: emptyMap<String, String>()),
        HashMap(operationalSpecs ?: emptyMap<String, String>())
    )

	/**
	 * Two models that differ only in _id compare equal, because _id is never checked here.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MachineConfigurationModel) return false

		if (name != other.name) return false
		if (type != other.type) return false
		if (note != other.note) return false
		if (components != other.components) return false
		if (location != other.location) return false
		if (offeringType != other.offeringType) return false
		if (containedIn != other.containedIn) return false
		if (technicalSpecs != other.technicalSpecs) return false
		if (environmentalSpecs != other.environmentalSpecs) return false
		if (operationalSpecs != other.operationalSpecs) return false
		if (gearboxComponentAcknowledged != other.gearboxComponentAcknowledged) return false
		if (structureSet != other.structureSet) return false
		if (media != other.media) return false
		if (tags != other.tags) return false

		return true
	}

	/**
	 * A null spec map adds 0 at its step. Changing environmentalSpecs, operationalSpecs or either
	 * flag after the model is stored in a hashed collection changes this value.
	 */
	override fun hashCode(): Int {
		var result = name.hashCode()
		result = 31 * result + type.hashCode()
		result = 31 * result + note.hashCode()
		result = 31 * result + components.hashCode()
		result = 31 * result + location.hashCode()
		result = 31 * result + offeringType.hashCode()
		result = 31 * result + containedIn.hashCode()
		result = 31 * result + (technicalSpecs?.hashCode() ?: 0)
		result = 31 * result + (environmentalSpecs?.hashCode() ?: 0)
		result = 31 * result + (operationalSpecs?.hashCode() ?: 0)
		result = 31 * result + gearboxComponentAcknowledged.hashCode()
		result = 31 * result + structureSet.hashCode()
		result = 31 * result + media.hashCode()
		result = 31 * result + tags.hashCode()
		return result
	}

	override fun toString(): String {
		return "MachineConfigurationModel(name=$name, type=$type, note=$note, components=$components, location=$location, offeringType=$offeringType, containedIn=$containedIn, technicalSpecs=$technicalSpecs, environmentalSpecs=$environmentalSpecs, operationalSpecs=$operationalSpecs, gearboxComponentAcknowledged=$gearboxComponentAcknowledged, structureSet=$structureSet, media=$media, tags=$tags)"
	}
}

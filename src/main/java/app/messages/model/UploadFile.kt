package app.messages.model

/**
 * A file to upload.
 *
 * @property uri the URI referencing the file.
 * @property name the name of the file.
 * @property size the size of the file.
 * @property mimeType the file's MIME type.
 */
public data class UploadFile internal constructor(public val uri: String, public val name: String, public val size: Long, public val mimeType: String)

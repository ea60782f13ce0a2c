package app.beautify

// The entrances of the live beauty panel, as the router actions (live_livebeautify*) post them and
// LiveBeautyManager receives them: one event per entrance clicked.

class MaterialAction

class TemplateAction

class EffectAction

class SmartAssistAction

class VirtualAction

class GestureMagicAction

class BeautyAction

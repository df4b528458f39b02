package cz.welnorex.agrofinn.ui.web
